// Stand-in for Fabric's Kit type (crash reporting, not served): a kit that Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
