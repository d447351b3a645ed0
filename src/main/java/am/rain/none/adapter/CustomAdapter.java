/*
 * Supplies an AdapterView with one text row per entry of keys, inflating R.layout.program_list for
 * each position and colouring the text according to the hide flag. The row count comes from
 * keys.length. Both getItem and getItemId return the position itself rather than the string.
 */
package am.rain.none.adapter;

import am.rain.none.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {
    String [] keys;
    Context context;
    /**
     * Taken from this adapter's context, so it lives no longer than the adapter.
     */
    private LayoutInflater inflater=null;
    /**
     * Holds the row's TextView. getView builds a new one per call and does not attach it to the
     * row.
     */
    public class Holder
    {
        TextView tv1;
    }
    /**
     * When true, getView draws every key except "G" and "<" in black; when false, every key is
     * white.
     */
    boolean hide;
    public CustomAdapter(Context context, String[] keys, boolean hide) {
        this.context=context;
        this.hide = hide;
        this.keys=keys;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not keys[position].
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        // A fresh row is inflated on every call and convertView is not used. Passing a null parent
        // means the root's layout_ attributes are not applied against the list.
        rowView = inflater.inflate(R.layout.program_list, null);
        holder.tv1=(TextView) rowView.findViewById(R.id.tv1);
        // position is in 0..keys.length-1 because getCount returns keys.length.
        holder.tv1.setText(keys[position]);

        // When hiding, only "G" and "<" stay visible in white; the rest are drawn in black
        if(hide) {
            if (keys[position].equalsIgnoreCase("G") || keys[position].equalsIgnoreCase("<")) {
                holder.tv1.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                holder.tv1.setTextColor(context.getResources().getColor(R.color.black_color));
            }
        }else{
            holder.tv1.setTextColor(context.getResources().getColor(R.color.white_color));
        }

        return rowView;
    }

}
