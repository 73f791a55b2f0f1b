package com.pelnerex.mcqnotes.onesignal;

import com.onesignal.e0;
import com.onesignal.p0;

/**
 * The callback body is empty, so received notifications trigger nothing here.
 */
public class NoOpNotificationHandler implements p0.w {

    @Override
    public void a(e0 notification) {
    }
}
