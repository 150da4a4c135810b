/*
 * A single shared Observable that broadcasts a search text to every registered observer each time
 * setChange is called.
 */
package com.belbelia.blackpink.lyric.observable;

import java.util.Observable;

public class SearchObservable extends Observable {
    private SearchObservable() {
    }

    private static SearchObservable instance;
    public static SearchObservable getInstance() {
        if (instance == null) instance = new SearchObservable();
        return instance;
    }

    public void setChange(CharSequence seq){
        // setChanged must come first, or notifyObservers does nothing.
        setChanged();
        notifyObservers(seq);
    }
}
