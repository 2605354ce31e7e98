/* Stand-in for Luban (LuckSiege's compress, io.github.lucksiege, not served). It compresses
 * nothing: launch() reports each source as its own result, at once on the calling thread (an
 * error for a source that is not a file). The filter, size floor and rename settings only matter
 * to a real compression and have no effect. */
package top.zibin.luban;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {

        private final List<Object> sources = new ArrayList<>();
        private OnNewCompressListener compressListener;

        public <T> Builder load(List<T> list) {
            sources.addAll(list);
            return this;
        }

        public Builder ignoreBy(int size) {
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            compressListener = listener;
            return this;
        }

        public void launch() {
            if (compressListener == null) {
                return;
            }
            compressListener.onStart();
            for (Object item : sources) {
                String source = item.toString();
                File file = new File(item instanceof Uri ? String.valueOf(((Uri) item).getPath()) : source);
                if (file.isFile()) {
                    compressListener.onSuccess(source, file);
                } else {
                    compressListener.onError(source, new FileNotFoundException(source));
                }
            }
        }
    }
}
