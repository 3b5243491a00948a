/*
 * Collects cell-tower data: every new cell list goes to EstimatorManager, and goes on to
 * SignalReporter only while started is false. start reads the state center's active flag into
 * started, registers a state listener (event flag 2) and a cell listener on the handler's looper,
 * and on SDK Q or newer asks for a cell update 15 s later; each cell change re-arms that request.
 * Signal-strength callbacks store levels in a shared SignalStrengths object, which refreshCells
 * copies onto the first main cell from the old API, refetching the list when none is cached or the
 * cache is over 20 s old. stop unregisters both listeners and clears all pending handler work.
 */
package app.signal2;

import android.os.Build;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;

import java.util.List;

import org.json.JSONObject;

import app.core.ServiceRegistry;
import collect.ProgressCallback;
import algo.AlgoContext;
import dispatch.MainHandler;
import estimator.EstimatorManager;
import logging.Logger2;
import radio.CellListener;
import report.SignalReporter;
import state.StateListener;
import device.SdkConfig;

/**
 * 蜂窝信息收集器
 */
public class CellCollector {

    // 当前所有蜂窝
    public List<AmapCell> cells;
    public MainHandler handler;
    public ProgressCallback.Collector listener;

    // 为 true 时不再分发蜂窝回调
    public boolean started;

    /**
     * Uptime at which cells was last set, by onCellChanged or by a refetch in refreshCells; the
     * 20000 staleness check in refreshCells is measured from it.
     */
    public long lastUpdateTime;
    // 当前信号强度
    public SignalStrengths strengths = new SignalStrengths();


    public CellCollector(ProgressCallback.Collector iCollector, AlgoContext context) {
        // The handler gets no message listener, so it only runs posted tasks such as pollTask and
        // supplies the looper that both listeners are called on.
        this.handler = ServiceRegistry.getSession().createHandler(context, null);
        this.listener = iCollector;
    }

    /**
     * Re-reads the state center's active flag whenever a flag-2 event arrives, so reporting stops
     * or resumes without a restart.
     */
    public StateListener configListener = new StateListener() {
        @Override
        public long getEventFlag() {
            return 2L;
        }

        @Override
        public void onEvent(long flag, JSONObject value) {
            if (flag == getEventFlag()) {
                started = ServiceRegistry.getPositioner().getStateCenter().isActive();
            }
        }
    };

    /**
     * 蜂窝信息变化时的回调
     */
    public CellListener cellListener = new CellListener() {
        @Override
        public void onCellChanged(List<AmapCell> cellList) {
            // The estimator is updated before the started check inside notifyCells, so it still
            // gets cells while reporting is suppressed.
            EstimatorManager.getInstance().updateCells(cellList);
            notifyCells(cellList);
            cells = cellList;
            // Stamping the time here means refreshCells reuses this list for the next 20 s instead
            // of refetching.
            lastUpdateTime = ServiceRegistry.getTracker().getUptime();
            // Only on SDK Q or newer is a follow-up request scheduled; removing first keeps at
            // most one pending pollTask, and each new cell list pushes it another 15 s away.
            if (null != handler && SdkConfig.getSdkVersion() >= Build.VERSION_CODES.Q) {
                // 15s 后再请求一次蜂窝刷新
                handler.removeCallbacks(pollTask);
                handler.postDelayed(pollTask, 15000L);
            }
        }



        @Override
        public void onSignalStrengthChanged(int gsmSignal, int cdmaSignal, int lteSignal) {
            strengths.gsmLevel = gsmSignal;
            strengths.cdmaLevel = cdmaSignal;
            strengths.lteLevel = lteSignal;
            // Levels are stored before refreshCells runs, so the list it returns, and reports,
            // already carries the new strength on its main cell.
            List<AmapCell> cellList = refreshCells();
            notifyCells(cellList);
        }

        public final void notifyCells(List<AmapCell> cellList) {
            if (started) {
                return;
            }
            // 回调最新的蜂窝信息
            SignalReporter.reportCells(cellList);
        }

        @Override
        public void onCellReset() {
            //empty
        }
    };

    /**
     * 请求刷新蜂窝信息
     */
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // The refreshed list comes back through cellListener.onCellChanged, not as a return
            // value.
            ServiceRegistry.getPositioner().getCellProvider().requestCellUpdate();
        }
    };

    /**
     * 更新蜂窝信息
     * @return 蜂窝列表
     */
    public List<AmapCell> refreshCells() {
        // Example: lastUpdateTime 5000 and ts 26000 give a gap of 21000, over 20000, so the list
        // is fetched again from the provider.
        long ts = ServiceRegistry.getTracker().getUptime();
        // 超过 20s 未更新则重新获取蜂窝列表
        if (null == cells || ts - lastUpdateTime > 20000L) {
            cells = ServiceRegistry.getPositioner().getCellProvider().getCellList();
            lastUpdateTime = ts;
            // Besides the synchronous read, a fresh update is requested; its result arrives later
            // through onCellChanged.
            ServiceRegistry.getPositioner().getCellProvider().requestCellUpdate();
            Logger2.info("cellcl", "col getCellList from this");
        }
        // 为第一个主小区填入信号强度
        List<AmapCell> copies  = cells;
        // copies refers to the cached list itself, so the signalStrength written below is seen in
        // cells too.
        EstimatorManager.getInstance().updateCells(copies);
        if (null != copies) {
            // Only the first main cell from the old API is touched. Example: [non-main LTE, main
            // GSM, main LTE] sets gsmLevel on the GSM cell and stops; if that first cell is of
            // another type, the loop stops without writing anything.
            for (AmapCell cell : copies) {
                // 只处理旧接口获取的主小区
                if (null == cell || !cell.main || cell.newApi) {
                    continue;
                }
                int signal;
                if (cell instanceof AmapCellGsm) {
                    signal = strengths.gsmLevel;
                } else if (cell instanceof AmapCellCdma) {
                    signal = strengths.cdmaLevel;
                } else if (cell instanceof AmapCellLte) {
                    signal = strengths.lteLevel;
                } else {
                    break;
                }
                cell.signalStrength = signal;
                break;
            }
        }
        return copies;
    }

    /**
     * 开始收集蜂窝信号
     */
    public void start() {
        // Reading the state before registering makes started correct before the first flag-2 event
        // arrives.
        started = ServiceRegistry.getPositioner().getStateCenter().isActive();
        ServiceRegistry.getPositioner().getStateCenter().addListener(configListener, handler.getLooper());
        ServiceRegistry.getPositioner().getCellProvider().addCellListener(cellListener, handler.getLooper());
        if (null != handler && SdkConfig.getSdkVersion() >= Build.VERSION_CODES.Q) {
            // 15s 后再请求一次蜂窝刷新
            handler.removeCallbacks(pollTask);
            handler.postDelayed(pollTask, 15000L);
        }
    }


    /**
     * 停止收集蜂窝信号
     */
    public void stop() {
        ServiceRegistry.getPositioner().getCellProvider().removeCellListener(cellListener);
        ServiceRegistry.getPositioner().getStateCenter().removeListener(configListener);
        // Passing null removes every pending task, including a scheduled pollTask.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Levels from the latest onSignalStrengthChanged; each is 0 until the first such callback.
     */
    public class SignalStrengths {
        public int gsmLevel;
        public int cdmaLevel;
        public int lteLevel;
    }
}
