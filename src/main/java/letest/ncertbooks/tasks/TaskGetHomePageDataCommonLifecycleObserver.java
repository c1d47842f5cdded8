/*
 * Forwards a lifecycle owner's start and stop to ConfigHelper for the activity held in its field,
 * then detaches itself at the first stop, so ConfigHelper gets at most one stop from it.
 */
package letest.ncertbooks.tasks;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.util.ConfigHelper;

class TaskGetHomePageDataCommonLifecycleObserver implements DefaultLifecycleObserver {

    Activity activity;

    @Override
    public void onStart(LifecycleOwner owner) {
        try {
            DefaultLifecycleObserver.super.onStart(owner);
            ConfigHelper.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        try {
            DefaultLifecycleObserver.super.onStop(owner);
            // removeObserver comes after this call inside the try, so if ConfigHelper throws, the
            // observer stays attached and runs again on the next start and stop.
            ConfigHelper.onDestroy(activity);
            // stop observing once the owner is stopped
            owner.getLifecycle().removeObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }
}
