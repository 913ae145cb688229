/*
 * Base for builders, carrying only a private alive flag.
 */
package app.graphics.ops;

public abstract class BuilderBase {
    private boolean alive = true;
}
