/*
 * Receives a non-null forward scope together with the non-null list of permission names it
 * concerns.
 */
package permission.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/**
 * 权限请求回调接口
 */
public interface ForwardCallback {

    void onForward(@NonNull ForwardScope scope, @NonNull List<String> permissionList);
}
