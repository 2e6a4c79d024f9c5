/*
 * Shows a form where the user types a new password twice and submits it to change the account
 * password. Each keystroke in the new-password field turns its length into a strength level from 0
 * to 4 and colours four bars to match. The button checks that both fields are filled and equal,
 * shows a progress dialog, disables itself and passes the new password to the AccountViewModel.
 * The fragment observes that model's CHANGE_PASSWORD channel: on success it pops itself off the
 * back stack, and on failure it shows the message and re-enables the button.
 */
package com.brinovio.BrinoVio.screen.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentAccountPasswordBinding;
import com.brinovio.BrinoVio.helper.ProgressDialogHelper;
import com.brinovio.BrinoVio.screen.account.viewmodel.AccountViewModel;
import com.brinovio.BrinoVio.viewmodel.Observer;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.google.android.material.snackbar.Snackbar;

public class PasswordFragment extends Fragment {
    private FragmentAccountPasswordBinding binding;
    private AccountViewModel viewModel;
    private boolean isKeyboardShowing;

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_account_password, container, false);
        // The model is requested with the hosting activity as its scope, and its CHANGE_PASSWORD
        // channel is observed just below.
        viewModel = ViewModel.getViewModel((AppCompatActivity) getActivity(), AccountViewModel.class);
        // The observer is bound to the view's lifecycle owner rather than the fragment's. The
        // callback reads binding, which is assigned further down in this method, so it must not
        // fire before onCreateView finishes.
        viewModel.getLiveData(AccountViewModel.Task.CHANGE_PASSWORD).observe(getViewLifecycleOwner(), new Observer<String>() {
            public void onDataChanged(Result<String> result) {
                // The dialog is dismissed before branching, because the click handler shows it
                // before every request, whatever the outcome.
                ProgressDialogHelper.dismiss();
                if (result.isSuccessful()) {
                    // getActivity() is null once the fragment is detached; in that case a success
                    // simply does nothing.
                    if (PasswordFragment.this.getActivity() != null) {
                        PasswordFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                    return;
                }
                // On error the message carried by the result is shown.
                Snackbar.make(view, result.getData(), Snackbar.LENGTH_SHORT).show();
                // The button is only re-enabled on failure so the user can retry; on success the
                // fragment leaves the screen with the button still disabled.
                binding.buttonChangePassword.setEnabled(true);
            }
        });
        this.binding = FragmentAccountPasswordBinding.bind(view);
        this.binding.passwordNew.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field text is re-read on each change rather than using s, and the
                // strength level is recomputed from its length.
                PasswordFragment.this.updateSecurityWidget(PasswordFragment.this.getSecurityLvl(PasswordFragment.this.binding.passwordNew.getText().toString()));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.buttonChangePassword.setOnClickListener(buttonView -> {
            // Empty fields are checked before equality, so two empty fields produce "Both fields
            // are required" rather than a successful match.
            if (binding.passwordNew.getText().toString().isEmpty() || binding.passwordConfirm.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), "Both fields are required", Toast.LENGTH_SHORT).show();
            } else {
                // The match is exact String equality, so case and surrounding spaces both count.
                if (binding.passwordNew.getText().toString().equals(binding.passwordConfirm.getText().toString())) {
                    // The button stays disabled until the answer comes, which blocks double
                    // submits while the dialog is up.
                    ProgressDialogHelper.show(getActivity(), getString(R.string.title_account_change_password), getString(R.string.message_diagnostic_loading));
                    binding.buttonChangePassword.setEnabled(false);
                    // The first argument is an empty string, and AccountViewModel.changePassword
                    // does not put it in the request; only the new password is sent.
                    viewModel.changePassword("", binding.passwordNew.getText().toString());

                } else {
                    Toast.makeText(getContext(), "Passwords don't match", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Posted so the keyboard is toggled and focus taken after the view is laid out.
        this.binding.passwordNew.post(() -> {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            // Focus is requested after the keyboard toggle, inside the same posted runnable.
            this.binding.passwordNew.requestFocus();
        });
        return view;
    }

    /**
     * Applies the same rule as the click handler as a boolean: it is true only when both fields
     * are non-empty and their texts are equal.
     */
    private boolean isReadyToChange() {
        if (binding.passwordNew.getText().length() == 0 || binding.passwordConfirm.getText().length() == 0) {
            return false;
        }

        return binding.passwordNew.getText().toString().equals(binding.passwordConfirm.getText().toString());
    }

    /**
     * Sets the "input empty" error on the given field when it has no text and returns false;
     * otherwise it clears any error and returns true.
     */
    private boolean toggleInput(EditText textInputEditText) {
        if (textInputEditText.getText().length() == 0) {
            textInputEditText.setError(getString(R.string.message_account_input_empty));
            return false;
        }
        textInputEditText.setError(null);
        return true;
    }

    /**
     * Marks the confirmation field with a mismatch error whenever its text differs from the new
     * password, and clears the error when they match.
     */
    private void toggleConfirmation() {
        if (!binding.passwordConfirm.getText().toString().equals(binding.passwordNew.getText().toString())) {
            binding.passwordConfirm.setError(getString(R.string.message_account_password_mismatch));
        } else {
            binding.passwordConfirm.setError(null);
        }
    }

    /**
     * Returns true when the given string is empty.
     */
    private boolean checkFields(String current) {
        return current.isEmpty();
    }

    // Colours the first bars according to the strength level; the rest stay grey
    private void updateSecurityWidget(int level) {
        // Levels above 4 return without touching the bars; getSecurityLvl never produces one.
        // Level 0 matches no branch below, so all four bars are set to grey.
        if (level > 4) {
            return;
        }
        int lvl1Drawable = R.drawable.bg_grey_rectangle_round;
        int lvl2Drawable = R.drawable.bg_grey_rectangle_round;
        int lvl3Drawable = R.drawable.bg_grey_rectangle_round;
        int lvl4Drawable = R.drawable.bg_grey_rectangle_round;
        if (level == 1) {
            lvl1Drawable = R.drawable.bg_red_rectangle_round;
        } else if (level == 2) {
            lvl1Drawable = R.drawable.bg_orange_rectangle_round;
            lvl2Drawable = R.drawable.bg_orange_rectangle_round;
        } else if (level == 3) {
            lvl1Drawable = R.drawable.bg_yellow_rectangle_round;
            lvl2Drawable = R.drawable.bg_yellow_rectangle_round;
            lvl3Drawable = R.drawable.bg_yellow_rectangle_round;
        } else if (level == 4) {
            lvl1Drawable = R.drawable.bg_green_rectangle_round_unfocused;
            lvl2Drawable = R.drawable.bg_green_rectangle_round_unfocused;
            lvl3Drawable = R.drawable.bg_green_rectangle_round_unfocused;
            lvl4Drawable = R.drawable.bg_green_rectangle_round_unfocused;
        }
        this.binding.ivLvl1.setBackground(ContextCompat.getDrawable(getContext(), lvl1Drawable));
        this.binding.ivLvl2.setBackground(ContextCompat.getDrawable(getContext(), lvl2Drawable));
        this.binding.ivLvl3.setBackground(ContextCompat.getDrawable(getContext(), lvl3Drawable));
        this.binding.ivLvl4.setBackground(ContextCompat.getDrawable(getContext(), lvl4Drawable));
    }

    /**
     * Strength depends only on length, not on which characters are used. For example, "abc" (3)
     * gives 1, "abcdefg" (7) gives 2, "abcdefghij" (10) gives 3, and anything of 11 or more keeps
     * the default 4.
     */
    private int getSecurityLvl(String password) {
        int passwordLength = password.length();
        int level = 4;
        if (passwordLength == 0) {
            level = 0;
        } else if (passwordLength <= 4) {
            level = 1;
        } else if (passwordLength <= 7) {
            level = 2;
        } else if (passwordLength <= 10) {
            level = 3;
        }
        return level;
    }
}
