package dralalio.launcher;

import android.app.Application;

import app.core.DialogParams;
import app.core.MessageSink;

import dralalio.launcher.dialog.DialogManagerImpl;

import kotlinx.coroutines.CoroutineScopeKt;

/** The launcher's process: Android creates it before the first screen. */
public class LauncherApplication extends Application {
    private MessageSink messageSink;

    @Override
    public void onCreate() {
        super.onCreate();
        messageSink = new DialogManagerImpl(this, CoroutineScopeKt.MainScope(), new DialogParams(this));
    }

    /** The app's one dialog manager, which every screen shows dialogs through. */
    public MessageSink getMessageSink() {
        return messageSink;
    }
}
