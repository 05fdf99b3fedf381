/*
 * Collects an email and password in an alert dialog and runs a SignIn operation with them.
 * onCreate injects the services, which onCreateDialog and signIn need later. onCreateDialog builds
 * the form and, once the dialog is shown, points the positive button at signIn. signIn creates the
 * operation, subscribes to its work-done signal and then starts it on the background executor. The
 * result is handled on the UI thread: success dismisses the dialog, and failure writes the error
 * into the form's error view.
 */
package com.velnevel.AntikAuktionDK.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.R;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.library.operation.Operation;
import com.velnevel.AntikAuktionDK.library.operation.OperationFactory;
import com.velnevel.AntikAuktionDK.library.operation.SignIn;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Asks for email and password and signs in. A refused sign-in is shown in the dialog, which stays
 * open; a sign-in that succeeds closes it.
 */
public class AuthenticationFragment extends DialogFragment {
    /**
     * Filled in onCreate, which runs before onCreateDialog.
     */
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;

    /**
     * The three views are built in onCreateDialog and read by signIn and by its result handler.
     */
    private EditText _emailField;
    private EditText _passwordField;
    private TextView _errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        _emailField = new EditText(getActivity());
        _emailField.setHint(R.string.auth_email);
        _emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        _passwordField = new EditText(getActivity());
        _passwordField.setHint(R.string.auth_password);
        _passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        _errorView = new TextView(getActivity());
        // Hidden until the first failed sign-in, then shown with the failure message.
        _errorView.setTextColor(Color.rgb(0xB0, 0x00, 0x20));
        _errorView.setVisibility(View.GONE);
        form.addView(_emailField);
        form.addView(_passwordField);
        form.addView(_errorView);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sign_in)
                .setView(form)
                .setPositiveButton(R.string.sign_in, null)
                .setNegativeButton(R.string.auth_cancel, null)
                .create();
        // Set once shown, so that a tap on Sign in does not close the dialog before the answer.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // A listener set on the button itself replaces the dialog's own handler, so a tap
                // runs signIn and leaves the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signIn();
                    }
                });
            }
        });
        return dialog;
    }

    private void signIn() {
        // The fields are read at tap time, and each tap calls createSignIn again and starts what
        // it returns.
        SignIn signIn = _operationFactory.createSignIn(_emailField.getText().toString(), _passwordField.getText().toString());
        // The handler is added before start, so even a sign-in that finishes at once reaches it.
        signIn.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(final Operation<Void> operation) {
                // The signal may fire on the executor's thread, so the views are changed only on
                // the UI thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null throwable marks success; any throwable marks failure.
                        Throwable failure = operation.getThrowable();
                        if (failure == null) {
                            // Allows state loss, so a sign-in that ends after the activity saved
                            // its state still closes the dialog instead of throwing.
                            dismissAllowingStateLoss();
                        } else {
                            // For a refused sign-in the message is the server's error code, or its
                            // response code when it sent none.
                            _errorView.setText(getActivity().getString(R.string.auth_failed, failure.getMessage()));
                            _errorView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // A second start of the same operation is logged under ENTITLEMENT and otherwise ignored.
        try {
            signIn.start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.ENTITLEMENT, e);
        }
    }
}
