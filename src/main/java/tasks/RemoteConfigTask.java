package tasks;

import android.content.Context;
import android.os.AsyncTask;

/**
 * The one-time background task that the first splash screen starts with the app name, once per
 * install. The server it reports to is not part of this code and no address for it is known, so
 * it does no work.
 */
public class RemoteConfigTask extends AsyncTask<String, Void, Void> {
    public RemoteConfigTask(Context context) {
    }

    @Override
    protected Void doInBackground(String... appNames) {
        // Returns at once; the app name passed in is never read, so no request is made.
        return null;
    }
}
