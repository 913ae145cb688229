/*
 * Stand-in for Fabric's kit type, which no registry serves: a part that Fabric.with starts.
 */
package io.fabric.sdk.android;

/**
 * Unlike the real Kit, this one declares no abstract methods.
 */
public abstract class Kit {
}
