/*
 * Keeps the Fabric instance's activityRef pointing at the latest activity to be created, started
 * or resumed, held weakly so this reference alone does not keep a finished activity in memory.
 */
package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

final class FabricActivityListener extends ActivityLifecycle.LifecycleListener {

    private Fabric fabric;


    FabricActivityListener(Fabric fabric) {
        this.fabric = fabric;


    }

    @Override
    public void onCreated(Activity activity) {
        fabric.activityRef=new WeakReference(activity);
    }

    @Override
    public void onStarted(Activity activity) {
       fabric.activityRef=new WeakReference(activity);
    }

    @Override
    public void onResumed(Activity activity) {
        fabric.activityRef=new WeakReference(activity);
    }
}
