// Stand-in for the Places SDK's AutocompleteSupportFragment: place search needs Google's servers, absent here.
// This plain stand-in is a search field that accepts "lat,lng" and turns it into a Place.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutocompleteSupportFragment extends Fragment {
    private static final Pattern LAT_LNG =
            Pattern.compile("\\s*([-+]?\\d+(?:\\.\\d+)?)\\s*,\\s*([-+]?\\d+(?:\\.\\d+)?)\\s*");
    private static final int ERROR = 13;

    /**
     * placeFields and country are never read, while the real widget filters predictions and
     * returned fields by them.
     */
    private List<Place.Field> placeFields;
    private String country;
    private PlaceSelectionListener listener;

    public void setPlaceFields(List<Place.Field> fields) {
        placeFields = fields;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText field = new EditText(inflater.getContext());
        field.setSingleLine(true);
        field.setHint("Ara: enlem,boylam");
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
                    return false;
                }
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(v.getText().toString());
                }
                return true;
            }
        });
        return field;
    }

    private void search(String text) {
        if (listener == null) {
            return;
        }
        Matcher m = LAT_LNG.matcher(text);
        if (m.matches()) {
            // Unlike the real widget, which looks the query up on Google's servers, only text
            // matching lat,lng yields a Place, named by the raw text; "1.5, -2" gives latitude 1.5
            // and longitude -2.0.
            LatLng latLng = new LatLng(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
            listener.onPlaceSelected(new Place(text, latLng));
        } else {
            listener.onError(new Status(ERROR, "No place for \"" + text + "\"; type a position as lat,lng"));
        }
    }
}
