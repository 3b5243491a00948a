/*
 * Receives a non-null explain scope together with the non-null list of permission names it
 * concerns.
 */
package permission.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * 权限请求解释回调接口
 */
public interface ExplainCallback {

    void onExplain(@NonNull ExplainScope scope,@NonNull List<String> permissionList);
}
