package callback;

import com.scorpio.baselib.http.callback.GenericsCallback;
import com.scorpio.baselib.http.callback.GenericsSerializator;

/**
 * A result callback the home repository answers itself (after parsing a page off the main
 * thread, or from its cache): the caller overrides onSucc and onError.
 */
public abstract class TextResultCallback<T> extends GenericsCallback<T> {
    public TextResultCallback(GenericsSerializator serializator) {
        super(serializator);
    }
}
