// Stand-in for the Fabric SDK's Kit base class (not on Maven Central): a marker for the kits
// passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
