/*
 * RecyclerView adapter that shows a list of screenshot bitmaps, each with a close button. Rows
 * inflate item_screenshot and bind through view binding. Tapping close tags the button with its
 * row position and then forwards the tap to the listener the owner supplied.
 * setScreenShotObjectList replaces the backing list as a whole.
 */
package com.brinovio.BrinoVio;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.databinding.ItemScreenshotBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScreenShotAdapter extends RecyclerView.Adapter<ScreenShotAdapter.ViewHolder> {
    private final Context context;
    private final View.OnClickListener closeListener;
    private List<ScreenShotObject> screenShotObjectList;

    public ScreenShotAdapter(Context context, View.OnClickListener closeListener) {
        this.context = context;
        this.screenShotObjectList = new ArrayList<>();
        this.closeListener = closeListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemScreenshotBinding binding = holder.binding;
        // The bind-time position is stored as the view tag before the shared listener runs, so one
        // listener can tell the rows apart through getTag.
        binding.close.setOnClickListener(view -> {
            view.setTag(position);
            closeListener.onClick(view);
        });

        // An object from createDummyObject has a null bitmap, which setImageBitmap accepts,
        // leaving the row with no image.
        binding.screenshot.setImageBitmap(screenShotObjectList.get(position).image);
    }

    @Override
    public int getItemCount() {
        return screenShotObjectList.size();
    }

    /**
     * Keeps the caller's list reference and does not notify the adapter; the caller must call a
     * notify method afterwards for the RecyclerView to redraw.
     */
    public void setScreenShotObjectList(List<ScreenShotObject> screenShotObjectList) {
        this.screenShotObjectList = screenShotObjectList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemScreenshotBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemScreenshotBinding.bind(itemView);
        }


    }

    /**
     * equals and hashCode use only originalPath, so two objects with the same original path but a
     * different path or bitmap are equal. A dummy holding only the original path can therefore
     * find the real entry in a list or set.
     */
    public static class ScreenShotObject {
        public final String originalPath, path;
        private final Bitmap image;

        public ScreenShotObject(String originalPath, String path, Bitmap image) {
            this.originalPath = originalPath;
            this.path = path;
            this.image = image;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ScreenShotObject object = (ScreenShotObject) o;
            return originalPath.equals(object.originalPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(originalPath);
        }

        /**
         * Has an empty path and a null image; under the originalPath-based equals it works as a
         * lookup key.
         */
        public static ScreenShotObject createDummyObject(String originalPath){
            return new ScreenShotObject(originalPath,"", null);
        }
    }
}
