// Stand-in for the fir.im update SDK's version-check callback (not on Maven Central):
// no-op hooks that FIR.checkForUpdateInFIR calls; subclasses override what they need.
package im.fir.sdk;

public class VersionCheckCallback {

    public void onStart() {
    }

    public void onFail(Exception exception) {
    }

    public void onSuccess(String versionJson) {
    }

    public void onFinish() {
    }
}
