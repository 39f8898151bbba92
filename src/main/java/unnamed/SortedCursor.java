/*
 * Wraps a cursor and builds a list of its rows ordered by the given filters. For each filter in
 * turn, the constructor rewinds the wrapped cursor and records every row whose column 1 equals the
 * filter's name and whose column 4 equals its type. A row that matches several filters is listed
 * once for each. Every move method goes through moveToPosition, which keeps the field position and
 * maps it to a row of the wrapped cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Exposes the rows of the wrapped cursor that match one of the given filters,
 * ordered by the position of the matching filter in the list.
 */
public class SortedCursor extends CursorWrapper implements Comparator<SortedCursor.Entry>{
    /**
     * sortKey holds the matching filter's list index as a decimal string; cursorIndex is the row
     * number in the wrapped cursor.
     */
    public static class Entry {
        public String sortKey;
        public  int cursorIndex;
    }

    public ArrayList<Entry> index = new ArrayList<>();

    public Cursor input;
    /**
     * position is -1 before the first row and equals index.size() after the last.
     */
    public int position = -1;

    public SortedCursor(Cursor cursor, List<CacheFilter> columns) {
        super (cursor);
        input = cursor;

        // A null or empty cursor leaves index empty, so getCount returns 0 and every move fails.
        if ((input != null) && input.getCount() > 0) {
            for(int i=0;i<columns.size();i++)
            {
                CacheFilter filter= columns.get(i);

                // The cursor is rewound for each filter, so building the index reads filters ×
                // rows.
                input.moveToFirst();
                for (int j = 0; !input.isAfterLast(); input.moveToNext(), j++) {
                    if(TextUtils.equals(filter.name,cursor.getString(1)) && filter.type == cursor.getInt(4))
                    {
                        Entry e = new Entry();
                        e.sortKey = "" + i;
                        e.cursorIndex = j;
                        index.add(e);
                    }

                }
            }
        }
        // The sort is stable, so rows that match the same filter keep their order from the wrapped
        // cursor.
        Collections.sort(index,this);
    }
    @Override
    public int compare (Entry a, Entry b)
    {
        // Comparing as numbers puts "10" after "9", which a string comparison would not.
        return Integer.compare(Integer.parseInt(a.sortKey), Integer.parseInt(b.sortKey));
    }
    @Override
    public int getCount() {return index.size();}
    @Override
    public int getPosition() {return position;}
    @Override
    public boolean move(int offset){ return this.moveToPosition(position+offset); }
    @Override
    public boolean moveToFirst(){ return moveToPosition(0);}
    /**
     * On an empty index this asks for -1, so it resets to before-first and returns false.
     */
    @Override
    public boolean moveToLast(){ return moveToPosition(getCount()-1);}
    @Override
    public boolean moveToNext(){ return moveToPosition(position+1);}
    @Override
    public boolean moveToPosition(int location) {
        // Out-of-range targets clamp position and park the wrapped cursor before-first or
        // after-last, which returns false; with 3 entries, moveToPosition(5) sets position to 3.
        if(location < 0 || location >= index.size()){
            if (location < 0) position = -1;
            if (location >= index.size()) position = index.size();
            return input.moveToPosition(location < 0 ? -1 : input.getCount());
        }

        position = location;

        // translate the sorted position to the row in the wrapped cursor
        int cursorLocation = index.get(position).cursorIndex;

        // For example, filters [A, B] over rows 0 = B and 1 = A give index [(0, row 1), (1, row
        // 0)], so position 0 moves the wrapped cursor to row 1.
        return input.moveToPosition(cursorLocation);

    }
    @Override
    public boolean moveToPrevious() { return this.moveToPosition(position-1);}
}
