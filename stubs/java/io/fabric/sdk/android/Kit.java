// Stand-in for Fabric's Kit type (crash reporting, not served): a kit that Fabric.with can start.
package io.fabric.sdk.android;

public abstract class Kit {
}
