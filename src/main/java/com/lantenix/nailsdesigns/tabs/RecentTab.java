/*
 * Shows the designs in a GridView whose adapter starts with DataManager's full image list. When
 * the activity does not implement SelectedColorInterface, the grid then follows HomeViewModel's
 * recent list. The getters let a host reach the grid and the adapter.
 */
package com.lantenix.nailsdesigns.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lantenix.nailsdesigns.R;
import com.lantenix.nailsdesigns.adapters.GridViewAdapter;

import viewmodel.HomeViewModel;

/**
 * Grid of the current list of designs.
 */
public class RecentTab extends BaseFragment {

    private GridView gridView;
    private GridViewAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_recent, container, false);
        gridView = view.findViewById(R.id.grid_view);
        // Each new view gets a new adapter, so a host must fetch it again through getAdapter after
        // the view is recreated.
        adapter = new GridViewAdapter(requireContext());
        gridView.setAdapter(adapter);
        // MainActivity hands the lists over itself; in HomeActivity the grid follows the view model.
        if (!(getActivity() instanceof SelectedColorInterface)) {
            // The observation is tied to the view's lifecycle, so updates stop when the view is
            // destroyed.
            new ViewModelProvider(requireActivity()).get(HomeViewModel.class).getRecent()
                    .observe(getViewLifecycleOwner(), adapter::setNailModels);
        }
        return view;
    }

    /**
     * Both getters return null until onCreateView has run.
     */
    public GridViewAdapter getAdapter() {
        return adapter;
    }

    public GridView getGridView() {
        return gridView;
    }
}
