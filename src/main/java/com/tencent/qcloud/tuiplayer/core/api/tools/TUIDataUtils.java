package com.tencent.qcloud.tuiplayer.core.api.tools;

import android.text.TextUtils;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes copies of play sources by cloning each one through TUIPlaySource.clone; for a video source
 * that carries a PSign, only the copy gets its video URL emptied. copyModels applies this to a
 * whole list, and a reflective field copier sits alongside.
 */
public class TUIDataUtils {
    private static final String TAG = "TUIDataUtils";

    public static <T extends TUIPlaySource> T copyModel(T model) {
        // model must be non-null, since clone is called on it directly; Object.clone keeps the
        // runtime class, so the unchecked cast back to T at the end holds.
        TUIPlaySource clone = model.clone();
        if (clone instanceof TUIVideoSource) {
            TUIVideoSource modelClone = (TUIVideoSource) clone;
            // 带 PSign 的点播源被克隆后，视频 URL 置空
            if (!TextUtils.isEmpty(modelClone.getPSign())) {
                modelClone.setVideoURL("");
            }
        }
        return (T) clone;
    }

    public static <T extends TUIPlaySource> List<TUIPlaySource> copyModels(List<T> models) {
        List<TUIPlaySource> retList = new ArrayList<>();
        // A null list yields an empty list, while a null element inside the list fails in
        // copyModel.
        if (models != null) {
            for (T item : models) {
                retList.add(copyModel(item));
            }
        }
        return retList;
    }

    private static <T> T shallowCopy(T t) {
        if (t == null) {
            return null;
        }
        try {
            Class<?> modelClazz = t.getClass();
            // Needs an accessible no-argument constructor, otherwise the exception is logged and
            // null is returned. Only fields declared on the runtime class itself are copied, and
            // by reference.
            Object copy = modelClazz.newInstance();
            Field[] fields = modelClazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                field.set(copy, field.get(t));
            }
            return (T) copy;
        } catch (InstantiationException | IllegalAccessException e) {
            LiteavLog.e(TAG, "copy model failed:" + e);
            e.printStackTrace();
        }
        return null;
    }

}
