// Stand-in for CmdMessage of the JPush SDK: the result of an SDK command.
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {
}
