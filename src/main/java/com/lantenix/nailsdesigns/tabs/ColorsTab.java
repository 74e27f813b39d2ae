/*
 * Lists the colour names from the color_names array and maps a tapped row to the NailColor at the
 * same index, handing it to the activity or to HomeViewModel.
 */
package com.lantenix.nailsdesigns.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lantenix.nailsdesigns.R;
import com.lantenix.nailsdesigns.model.NailColor;

import viewmodel.HomeViewModel;

/**
 * The colours, in the order of NailColor; a tap hands the colour to the host.
 */
public class ColorsTab extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.tab_colors, container, false);
        // color_names must list the colours in NailColor's order; a row beyond the enum's 13
        // constants would throw on tap.
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.color_names)));
        // MainActivity takes the colour itself; HomeActivity through its view model.
        SelectedColorInterface host = getActivity() instanceof SelectedColorInterface
                ? (SelectedColorInterface) getActivity()
                : new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        // The host is fixed when the view is made. For example, row 0 gives RED and row 12 gives
        // ALL.
        listView.setOnItemClickListener((parent, view, position, id) -> host.selectedColor(NailColor.values()[position]));
        return listView;
    }
}
