/*
 * Base view model that keeps one single-event live data per task enum constant, plus an RxJava
 * CompositeDisposable for subscriptions. It hears every activity's lifecycle through the
 * application but acts only for hash codes recorded by getViewModel. For those activities,
 * stopping clears the subscriptions, destroying disposes the container, and a start or a later
 * getViewModel call replaces a disposed container. onCleared unregisters the callbacks and
 * disposes the container.
 */
package com.brinovio.BrinoVio.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.brinovio.BrinoVio.net.DataRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ViewModel<Task extends Enum<?>> extends AndroidViewModel implements Application.ActivityLifecycleCallbacks
{
    /**
     * Filled once in the constructor from getTasks and not changed afterwards.
     */
    private final Map<Task, SingleEventMutableLiveData<?>> liveDataMap;
    /**
     * Identity hash codes of the activities or fragments bound to this model; of the lifecycle
     * events, only theirs touch compositeDisposable, which onCleared disposes in any case.
     */
    protected final Set<Integer> hashCodeActivity;

    protected DataRepository repository;
    /**
     * Replaced rather than reused once disposed, so subclasses should read this field each time
     * they add a subscription instead of keeping their own reference.
     */
    protected CompositeDisposable compositeDisposable;

    public ViewModel(Application application)
    {
        super(application);

        liveDataMap = new HashMap<>();
        hashCodeActivity = new HashSet<>();
        repository = DataRepository.getDataRepository();
        compositeDisposable = new CompositeDisposable();

        // getTasks runs inside this base constructor, before subclass field initialisers, so
        // implementations must return the constants without relying on their own instance fields.
        for(Task task : getTasks())
            liveDataMap.put(task, new SingleEventMutableLiveData<>());

        // Registered for the whole application until onCleared.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void onCleared()
    {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        compositeDisposable.dispose();
        super.onCleared();
    }

    /**
     * Returns null for a task not listed by getTasks; the cast hides the wildcard type of the
     * stored live data.
     */
    public MutableLiveData<Result<Object>> getLiveData(Task task)
    {
        return (MutableLiveData<Result<Object>>) liveDataMap.get(task);
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity)
    {
        // A new container is needed only if the current one was disposed while this activity
        // stayed recorded; after a plain clear, the same container stays usable.
        if(hashCodeActivity.contains(activity.hashCode()) && (compositeDisposable == null || compositeDisposable.isDisposed()))
            compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity)
    {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity)
    {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity)
    {
        // clear removes the subscriptions but, unlike dispose, leaves the container accepting new
        // ones.
        if(hashCodeActivity.contains(activity.hashCode()) && compositeDisposable != null)
            compositeDisposable.clear();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity)
    {
        if(hashCodeActivity.contains(activity.hashCode()) && compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();

        // After a configuration change, the recreated activity has a new hash; its own
        // getViewModel call adds that hash and replaces the retained model's disposed container.
        hashCodeActivity.remove(activity.hashCode());
    }

    public static <ViewModel extends com.brinovio.BrinoVio.viewmodel.ViewModel<Task>, Task extends Enum<?>> ViewModel getViewModel(Application application, Class<ViewModel> viewModelClass)
    {
        // Creates a new instance each call; it is not stored in any ViewModelStore and no hash is
        // recorded, so it is never cleared and needs no lifecycle callbacks.
        ViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(viewModelClass);
        viewModel.getApplication().unregisterActivityLifecycleCallbacks(viewModel);
        return viewModel;
    }

    public static <ViewModel extends com.brinovio.BrinoVio.viewmodel.ViewModel<Task>, Task extends Enum<?>> ViewModel getViewModel(AppCompatActivity appCompatActivity, Class<ViewModel> viewModelClass)
    {
        return getViewModel(appCompatActivity.hashCode(), appCompatActivity.getViewModelStore(), appCompatActivity.getApplication(), viewModelClass);
    }

    public static <ViewModel extends com.brinovio.BrinoVio.viewmodel.ViewModel<Task>, Task extends Enum<?>> ViewModel getViewModel(int hashCode, ViewModelStore viewModelStore, Application application, Class<ViewModel> viewModelClass)
    {
        // Returns the model already held in the store for this class, or creates and stores one,
        // so repeated calls from one owner share a single instance and its recorded hashes.
        ViewModel viewModel = new ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(viewModelClass);
        // Records the caller so lifecycle callbacks recognise it; fragment hashes never match
        // activity callbacks, so a fragment's subscriptions end in onCleared.
        viewModel.hashCodeActivity.add(hashCode);

        // Covers a model whose container was disposed when an earlier activity was destroyed, as
        // after a rotation.
        if(viewModel.compositeDisposable == null || viewModel.compositeDisposable.isDisposed())
            viewModel.compositeDisposable = new CompositeDisposable();

        return viewModel;
    }

    public static <ViewModel extends com.brinovio.BrinoVio.viewmodel.ViewModel<Task>, Task extends Enum<?>> ViewModel getViewModelFragment(Fragment fragment, Class<ViewModel> viewModelClass)
    {
        // The fragment must be attached, since its activity supplies the application.
        return getViewModel(fragment.hashCode(), fragment.getViewModelStore(), fragment.getActivity().getApplication(), viewModelClass);
    }

    /**
     * Lists the tasks that get a live data; the constructor calls it once, and a duplicate
     * constant collapses into one map entry.
     */
    protected abstract Task[] getTasks();
}
