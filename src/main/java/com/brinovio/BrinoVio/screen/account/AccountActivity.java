package com.brinovio.BrinoVio.screen.account;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.StatusBarActivity;
import com.brinovio.BrinoVio.databinding.ActivityAccountNewBinding;

/**
 * Account screen hosting PasswordFragment; it closes once the fragment's back stack is empty, which
 * happens on back and after a successful password change.
 */
public class AccountActivity extends StatusBarActivity {

    private ActivityAccountNewBinding binding;

    @Override
    protected ViewBinding initViewBinding() {
        return binding = ActivityAccountNewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isToolbarIncluded() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_account_change_password);

        // This listener is the only path that closes the activity. The fragment sits on the back
        // stack, so back pops it and the now-empty stack ends the activity.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });

        // On recreation the fragment manager restores the fragment and its back stack entry.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new PasswordFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back: it pops the fragment, and the back stack listener then finishes the
            // activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
