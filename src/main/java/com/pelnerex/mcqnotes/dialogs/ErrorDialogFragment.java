/*
 * Dialog fragment that shows a fixed title and message chosen by an integer error type passed in
 * its arguments. onCreateView inflates the layout and reads the type; bindViews then finds the two
 * text views and fills them through setErrorText. Destroying the view clears
 * MainActivity.errorDialogShown, and show adds the fragment through a transaction that swallows
 * IllegalStateException.
 */
package com.pelnerex.mcqnotes.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnerex.mcqnotes.activities.MainActivity;

import latest.hindi.railwaygk.R;

public class ErrorDialogFragment extends DialogFragment {
    private TextView firstMessageView, secondMessageView;
    private int errorType = 0;
    private String title = "";
    private String message = "";
    private View rootView;

    /**
     * Types 1, 2 and 3 pick the text; any other value, such as 0, leaves title and message at
     * their empty defaults. The views must be bound first.
     */
    private void setErrorText(int type) {
        if(type ==1)
        {
            title = "NO INTERNET CONNECTION";
            this.message = "CHECK YOUR INTERNET CONNECTION \n AND TRY AGAIN";
        }

        if(type ==2)
        {
            title = "WE ARE DOWNLOADING";
            this.message = "IT MAY TAKE FEW SECONDS";
        }

        if(type ==3)
        {
            title = "SERVER ISSUE";
            this.message = "PLEASE MAIL US FOR DATA NOT DOWNLODING....";
        }

        firstMessageView.setText(title);
        secondMessageView.setText(this.message);

    }

    private void bindViews () {
        firstMessageView = rootView.findViewById(R.id.tv_first_error_message);
        secondMessageView = rootView.findViewById(R.id.tv_second_error_message);
        setErrorText(errorType);
    }

    @Override
    public void onDestroyView() {
        // Resets the shared flag so MainActivity may show an error dialog again.
        MainActivity.errorDialogShown = false;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView =  inflater.inflate(R.layout.activity_issue, container, false);
        getDialog().setTitle("Sample");

        Bundle b = getArguments();
        // getInt returns 0 if the key is absent, which leaves both text views empty.
        errorType = b.getInt("type_of_error");
        bindViews();
        return rootView;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try{
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        }
        catch (IllegalStateException e){
            // A commit that throws is logged here, and the dialog is not shown.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
}
