/*
 * Stand-in for Google Play services' SupportMapFragment (a map renderer, not rebuilt here): a plain
 * view in place of the map; a tap on it goes to the map's click listener (see GoogleMap).
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.tap();
            }
        });
        return view;
    }

    /**
     * Never null here, unlike Play services' getMap.
     */
    public GoogleMap getMap() {
        return map;
    }
}
