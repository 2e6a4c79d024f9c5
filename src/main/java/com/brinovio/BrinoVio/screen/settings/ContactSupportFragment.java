/*
 * Shows a contact-support form with a subject, a message, an optional email field and image
 * attachments, and sends it either as a support ticket through ContactSupportViewModel or through
 * a mail app. When isQamo() is true, the send button opens a mail app with the attachments passed
 * as content URIs. Otherwise the ticket route runs: it first uploads any screenshots and the logs
 * file, then posts the ticket with the upload token that comes back. Picked images are copied into
 * the cache directory and tracked in two lists, screenShotObjectList for display and upload, and
 * files for sharing. The restarted flag closes the form when the user comes back after leaving the
 * app.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ContactSupportViewModel;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.ScreenShotAdapter;
import com.brinovio.BrinoVio.databinding.FragmentContactSupportBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.model.Comment;
import com.brinovio.BrinoVio.model.LogFile;
import com.brinovio.BrinoVio.model.Requester;
import com.brinovio.BrinoVio.model.SupportForm;
import com.brinovio.BrinoVio.model.Ticket;
import com.brinovio.BrinoVio.utils.ErrorsUtils;
import com.brinovio.BrinoVio.viewmodel.Observer;
import com.brinovio.BrinoVio.viewmodel.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ContactSupportFragment extends BaseFragment {

  @NonNull private static final String LOG_TAG = ContactSupportFragment.class.getSimpleName();

  @NonNull public static final String KEY_IS_LOGIN = "key_is_login";
  /**
   * This request code ties onActivityResult back to the chooser started by attachImage.
   */
  private static final int PICK_IMAGE = 1;

  private FragmentContactSupportBinding binding;
  private SettingsNavigator navigator;

  private boolean isLogin;

  private ScreenShotAdapter adapter;
  /**
   * These are the displayed attachments. The ticket route uploads from them, and the removal
   * callback indexes into them by adapter position.
   */
  private List<ScreenShotAdapter.ScreenShotObject> screenShotObjectList;

  private ContactSupportViewModel viewModel;
  /**
   * Holds cached image copies plus, when the log box is ticked, the logs file. Only the mail-app
   * route reads this list.
   */
  private List<AttachmentFile> files = new ArrayList<>();

  /**
   * onStop writes this flag and onResume reads it. True means the fragment was stopped without
   * being removed.
   */
  private boolean restarted = false;

  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host activity does not implement
    // SettingsNavigator.
    navigator = (SettingsNavigator) context;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Coming back to a form that was stopped without being removed triggers the back action, which
    // leaves the form.
    if (restarted){
      getActivity().onBackPressed();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Only leaving the app counts; being replaced by another screen (the diagnostic) does not.
    restarted = !isRemoving();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Stops the window from resizing or panning when the keyboard opens.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    binding = FragmentContactSupportBinding.inflate(inflater);

    // The dark background is applied only when pref_dark_theme is set. The default is false.
    final boolean darkTheme = PreferenceManager.getSharedPreferences().getBoolean("pref_dark_theme", false);
    if (darkTheme) binding.getRoot().setBackgroundColor(getResources().getColor(R.color.primary_dark));

    binding.showDiagnostic.setOnClickListener(view -> navigator.showDiagnostic());
    binding.containerAttachImage.setOnClickListener(this::attachImage);
    binding.buttonSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // isQamo() selects the mail-app route. Both routes validate the input first and show the
        // warning dialog if it is incomplete.
        if(ApplicationController.getInstance().isQamo()){
          if (checkIfInputCorrect())
            shareToGMail(new String[] {"support@company.example"}, binding.etSubject.getText().toString(), binding.etMessage.getText().toString());
          else showWarningMessage();
        }else{
          if(checkIfInputCorrect())sendSupportContactForm(v);
          else showWarningMessage();
        }
      }
    });

    // The view's tag holds the adapter position of the tapped item. files.remove relies on
    // File.equals, which compares paths, so it drops the entry whose path equals the removed
    // item's path field.
    adapter = new ScreenShotAdapter(getContext(), view -> {
      int position = (Integer) view.getTag();
      files.remove(new File(screenShotObjectList.remove(position).path));
      adapter.notifyDataSetChanged();
      if (screenShotObjectList.isEmpty()) binding.listImages.setVisibility(View.GONE);
    });
    binding.listImages.setAdapter(adapter);
    binding.listImages.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    // The list is created after the adapter, which receives it only later through
    // setScreenShotObjectList in onActivityResult.
    screenShotObjectList = new ArrayList<>();

    viewModel = ContactSupportViewModel.getViewModel((AppCompatActivity) getActivity(), ContactSupportViewModel.class);

    // The observer is tied to getViewLifecycleOwner, so delivery follows the lifecycle of this
    // fragment's view.
    viewModel.getLiveData(ContactSupportViewModel.Task.POST_SUPPORT_FORM_TICKET).observe(getViewLifecycleOwner(), new Observer<Object>() {
      @Override
      public void onDataChanged(@NonNull Result<Object> result) {
        if (result.isSuccessful()) {
          logController.logEventSuccess("message_sent_success");
          logController.firebaseSupportMessageLog("success");
          // The dialog is built only while the fragment is attached, and its OK button leaves the
          // form.
          if (getContext() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                    .setTitle(R.string.title_support_send_success)
                    .setMessage(R.string.message_support_send_success)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                      if (getActivity() != null) getActivity().onBackPressed();
                    })
                    .show();
          }
        }
        else {
          // For a retrofit Response, the message is the error body text. It is an empty string
          // when there is no body, and the IOException text if reading the body fails. Any other
          // data is converted with toString.
          String error;
          if (result.getData() instanceof Response) {
            try {
              error = ((Response) result.getData()).errorBody() == null ?
                      "" : ((Response) result.getData()).errorBody().string();
            } catch (IOException e) {
              error = e.toString();
            }
          } else error = result.getData().toString();
          Log.d(LOG_TAG, "sendLogFile error. Error = " + error);

          // An empty error string, such as one from a Response with no body, is not logged.
          if (!error.isEmpty()) {
            logController.logEventSuccess("message_sent_error");
            logController.firebaseSupportMessageLog(error);
          }
        }
        // The send button is re-enabled after every ticket result, whether it succeeded or failed.
        binding.buttonSend.setEnabled(true);
      }
    });

    // A successful upload that returns a token goes on to sendTicket, and the button stays
    // disabled until the ticket result arrives. Every other outcome re-enables the button here.
    viewModel.getLiveData(ContactSupportViewModel.Task.POST_LOG_FILE).observe(getViewLifecycleOwner(), new Observer<Object>() {
      @Override
      public void onDataChanged(@NonNull Result<Object> result) {
        if (result.isSuccessful()) {
          // This is an unchecked cast. On success the data is taken to be a retrofit Response
          // wrapping a LogFile.
          Response<LogFile> response = (Response<LogFile>) result.getData();
          LogFile logFile = response.body();
          if (logFile != null && logFile.getUpload() != null) {
            String token = logFile.getUpload().getToken();
            Log.d(LOG_TAG, "sendLogFile success. Token = " + token);
            if (token != null) sendTicket(token);
            else binding.buttonSend.setEnabled(true);
          } else {
            ErrorHelper.show(R.string.message_error_sign_up_something_wrong);
            binding.buttonSend.setEnabled(true);
          }
        } else {
          // On failure the data is cast to Throwable so the network error message can be built
          // from it.
          Throwable error = (Throwable) result.getData();
          Log.d(LOG_TAG, "sendLogFile error. Error = " + error.toString());
          ErrorsUtils.showNetworkErrorMessage(getContext(), error);
          binding.buttonSend.setEnabled(true);
        }
      }
    });

    // KEY_IS_LOGIN shows the email field and hides image attachment. Without arguments, isLogin
    // stays false.
    Bundle intentExtras = getArguments();
    if (intentExtras != null) {
      isLogin = intentExtras.getBoolean(KEY_IS_LOGIN, false);
      if (isLogin) {
        binding.etEmail.setVisibility(View.VISIBLE);
        binding.containerAttachImage.setVisibility(View.GONE);
      }
    }

    return binding.getRoot();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent result) {
    super.onActivityResult(requestCode, resultCode, result);
    // Coming back from the image picker is not leaving the app, so the form stays open.
    if (requestCode == PICK_IMAGE) restarted = false;

    // Only PICK_IMAGE results that carry an Intent, while the fragment still has a context, are
    // handled here.
    if (requestCode == PICK_IMAGE && result != null && getContext() != null) {
      Uri uri = result.getData();
      if (uri != null) {
        try {
          Bitmap bitmap;
          // The URI is opened twice, once to decode the preview bitmap and again in cacheFile to
          // copy the bytes, because each stream is consumed by its reader.
          try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream);
          }
          String path = uri.getPath();
          // The cache file is named after the last segment of the URI path. For example, a path
          // ending in /media/42 is cached as a file named 42, so two picks with the same last
          // segment write to the same cache file.
          String name = path.substring(path.lastIndexOf('/') + 1);
          File fileNew = null;
          try {
            fileNew = cacheFile(getContext().getContentResolver().openInputStream(uri), name);
          } catch (IOException e) {
            e.printStackTrace();
            ErrorHelper.show(R.string.message_error_sign_up_something_wrong);
          }
          if (fileNew != null) {

            // Duplicate picks are detected by calling contains with a dummy object built from the
            // same URI path.
            if (!screenShotObjectList.contains(ScreenShotAdapter.ScreenShotObject.createDummyObject(path))) {
              screenShotObjectList.add(new ScreenShotAdapter.ScreenShotObject(path, fileNew.getPath(), bitmap));
              // The cached copy is recorded as an image in files so the mail-app route can share
              // it.
              files.add(new AttachmentFile(fileNew, true));
              adapter.setScreenShotObjectList(screenShotObjectList);
              adapter.notifyDataSetChanged();
              binding.listImages.setVisibility(View.VISIBLE);
            }
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Copies the stream in 4096-byte chunks into a cache file with the given name, replacing any
   * existing file of that name. The input stream is closed in finally even when copying fails, and
   * the output stream is closed by try-with-resources.
   */
  private File cacheFile(InputStream inputStream, String name) throws IOException {
    File file = new File(getContext().getCacheDir(), name);
    try(OutputStream outputStream = new FileOutputStream(file)) {
      byte[] buffer = new byte[4096];
      int len;
      while((len = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, len);
      }
      outputStream.flush();
    } finally {
      inputStream.close();
    }
    return file;
  }

  /**
   * Opens a chooser for any image content, with the gallery pick intent listed as an extra choice.
   * The result comes back to onActivityResult under PICK_IMAGE.
   */
  private void attachImage(View view) {
    Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
    getIntent.setType("image/*");

    Intent pickIntent = new Intent(Intent.ACTION_PICK);
    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

    Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.title_support_select_screenshot));
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });
    startActivityForResult(chooserIntent, PICK_IMAGE);
  }

  /**
   * With no screenshots and the log box unchecked, the ticket is posted at once with no upload
   * token. Otherwise every screenshot, plus the logs file if the box is checked, goes to
   * postLogFiles. The ticket is then sent from the POST_LOG_FILE observer once a token comes back.
   */
  private void sendSupportContactForm(View view) {
    if (checkIfInputCorrect()) {
      boolean isToSendLogs = binding.attachAppLog.isChecked();
      if (!isToSendLogs && screenShotObjectList.isEmpty()) {
        sendTicket(null);
        // The button is disabled in both branches and re-enabled only by the observers.
        binding.buttonSend.setEnabled(false);
      } else {
        List<AttachmentFile> filesToSend = new ArrayList<>();
        for (ScreenShotAdapter.ScreenShotObject object : screenShotObjectList)
          filesToSend.add(new AttachmentFile(object.path, true));

        // The logs file is flagged with isImage false, while every screenshot is flagged true.
        if (isToSendLogs) filesToSend.add(new AttachmentFile(logController.getLogsFile(), false));
        viewModel.postLogFiles(filesToSend);
        binding.buttonSend.setEnabled(false);
      }
    } else showWarningMessage();
  }

  /**
   * A File that also records whether it is an image. Equality is still File's path comparison,
   * which the contains and remove calls on files depend on.
   */
  public static class AttachmentFile extends File {
    public final boolean isImage;

    public AttachmentFile(File file, boolean isImage) {
      super(file.getPath());
      this.isImage = isImage;
    }

    public AttachmentFile(String path, boolean isImage) {
      super(path);
      this.isImage = isImage;
    }
  }

  private void sendTicket(String token) {
    SupportForm form = createSupportForm(token);
    viewModel.postSupportFormTicket(form);
  }

  @NonNull
  private SupportForm createSupportForm(String uploadsToken) {
    // The email comes from the field only when isLogin is true. Otherwise, or when the field is
    // empty, the account email from ApplicationController is used.
    String userEmail = isLogin ? binding.etEmail.getText().toString() : "";
    // For example, on release 13 a subject of Crash becomes Crash-android-13, and the requester
    // name becomes android-13- followed by the email.
    String subject = binding.etSubject.getText().toString() + "-android-" + Build.VERSION.RELEASE ;
    String mailBody = binding.etMessage.getText().toString();
    ApplicationController.getInstance().getAccountInfoName();
    if(userEmail.isEmpty())userEmail=ApplicationController.getInstance().getAccountInfoEmail();
    String requesterName = "android-" + Build.VERSION.RELEASE +"-"+userEmail;

    SupportForm supportForm = new SupportForm();
    Ticket ticket = new Ticket();
    ticket.setSubject(subject);
    Comment comment = new Comment();
    comment.setBody(mailBody);
    List<String> uploads = new ArrayList<>();
    // With no token, the uploads list is empty rather than null.
    if (uploadsToken != null) uploads.add(uploadsToken);
    comment.setUploads(uploads);
    ticket.setComment(comment);
    Requester requester = new Requester();
    requester.setLocaleId(1);
    requester.setName(requesterName);
    requester.setEmail(userEmail);
    ticket.setRequester(requester);
    supportForm.setTicket(ticket);
    return supportForm;
  }

  /**
   * Subject and message must each have at least one character, so a single space passes. The email
   * field is required only when isLogin is true.
   */
  private boolean checkIfInputCorrect() {
    String subject = binding.etSubject.getText().toString();
    String mailBody = binding.etMessage.getText().toString();
    return (subject.length() >= 1
            && mailBody.length() >= 1
            && (!isLogin || binding.etEmail.length() >= 1));
  }

  private void showWarningMessage() {
    // setCancelable(false) means only the OK button closes this dialog.
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
    alertDialog.setMessage(getString(R.string.complete_the_form_before_sending_your_message));
    alertDialog.setCancelable(false);
    alertDialog.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
      dialog.dismiss();
    });
    alertDialog.create().show();
  }

  // this function will open the default email application
  public void openDefaultEmailApp(String subject, String mailBody) {
    // The logs file is added at most once while it stays in files, because contains matches by
    // path.
    if (binding.attachAppLog.isChecked() && !files.contains(logController.getLogsFile())) {
      files.add(new AttachmentFile(logController.getLogsFile(), false));
    }
    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    intent.setType("*/*");
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, mailBody);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getFilesUri());
    PackageManager pm = getActivity().getPackageManager();
    // If no activity can handle the send intent, only a toast is shown.
    List<ResolveInfo> qamoMail = pm.queryIntentActivities(intent, 0);
    if (!qamoMail.isEmpty()) {
      startActivity(intent);
    } else {
      Toast.makeText(getActivity(), "Gmail app is not installed", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Each entry of files becomes a content URI under the authority packageName + ".provider". The
   * callers set FLAG_GRANT_READ_URI_PERMISSION so the receiving app can read it. getUriForFile
   * throws IllegalArgumentException for a file outside the provider's configured paths.
   */
  public ArrayList<Uri> getFilesUri() {
    if (binding.attachAppLog.isChecked() && !files.contains(logController.getLogsFile())) {
      files.add(new AttachmentFile(logController.getLogsFile(), false));
    }
    ArrayList<Uri> uris = new ArrayList<>();
    for (File f : files) {
      uris.add(FileProvider.getUriForFile(
              getContext(),getContext().getPackageName() + ".provider", f));
    }
    return uris;
  }

  /**
   * Targets a matching activity whose package ends with .gm or whose class name contains gmail. If
   * there is no such match, the intent stays implicit and the system resolves it.
   */
  public void shareToGMail(String[] to, String subject, String body) {
    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
    emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    emailIntent.setType("*/*");
    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getFilesUri());
    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
    final List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
    ResolveInfo best = null;
    // Later matches overwrite earlier ones, so the last qualifying entry in the query result wins.
    for (final ResolveInfo info : matches)
      if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
    if (best != null) emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

      getActivity().startActivity(emailIntent);
  }
}
