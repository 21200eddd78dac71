/*
 * Keeps a shared static b reference and a support-library Fragment whose create and resume
 * callbacks go through that reference's a field to an EventBus-returning call.
 */
package org.greenrobot.eventbus.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class ErrorDialogManager {
    public static b<?> a;

    public static class SupportManagerFragment extends Fragment {

        private boolean X;
        private EventBus W;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ErrorDialogManager.a.a.a();
            throw null;
        }

        @Override
        public void onPause() {
            W.b(this);
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // X suppresses that call for a single resume and is then reset to false.
            if (!X) {
                ErrorDialogManager.a.a.a();
                throw null;
            }
            X = false;
        }
    }
}
