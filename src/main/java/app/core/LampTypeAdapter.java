/*
 * Lists LampType entries as radio buttons, showing the description or, when that is null, the lamp
 * type id. Each bind attaches a LampTypeClickListener built with this adapter and the row
 * position. The adapter owns the LampTypeListener that is handed a chosen LampType. Row views are
 * recycled through a holder stored in the view tag.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.rensabex.fieldassistant.models.LampType;

import java.util.List;

public final class LampTypeAdapter extends BaseAdapter {
    /**
     * Public and read directly by getCount and getItem, so changes to this list show after the
     * list is redrawn.
     */
    public List<LampType> lampTypes;
    private LayoutInflater inflater;
    /**
     * Package-private so same-package classes such as the click listener can reach it.
     */
    LampTypeListener listener;

    public interface LampTypeListener {
        void onLampTypeSelected(LampType lampType);
    }

    public LampTypeAdapter(Context context, List<LampType> lampTypes, LampTypeListener listener) {
        this.lampTypes = lampTypes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return lampTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return lampTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LampTypeViewHolder lampTypeViewHolder;

        if (view == null) {
            lampTypeViewHolder = new LampTypeViewHolder();
            view = inflater.inflate(R.layout.list_lamp_type, null);
            lampTypeViewHolder.radioButton = view.findViewById(R.id.typename);
            // The tag is set only when the row is first inflated, so a recycled button keeps the
            // position it was created for. The click listener below gets the current position
            // instead.
            lampTypeViewHolder.radioButton.setTag(position);
            view.setTag(lampTypeViewHolder);
        } else {
            lampTypeViewHolder = (LampTypeViewHolder) view.getTag();
        }

        LampType lampType = (LampType) getItem(position);

        // Falls back to the id so a type without a description still shows some text.
        if (lampType.getDescription() == null) {
            lampTypeViewHolder.radioButton.setText(lampType.getLampTypeId());
        } else {
            lampTypeViewHolder.radioButton.setText(lampType.getDescription());
        }

        // Replaced on every bind, so the handler always matches the position this row now shows.
        lampTypeViewHolder.radioButton.setOnClickListener(new LampTypeClickListener(this, position));

        return view;
    }

    final class LampTypeViewHolder {
        RadioButton radioButton;
    }
}
