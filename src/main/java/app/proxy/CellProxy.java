/*
 * Forwards every CellInfoSource call to the cell component from ServiceRegistry. The component is
 * resolved on the first call and reused afterwards, so the proxy can be handed out before the
 * registry is consulted.
 */
package app.proxy;

import algo.AlgoContext;
import app.core.ServiceRegistry;
import scanner.CellInfoSource;
import cell.CellRequest;
import com.amap.location.support.bean.cell.AmapCell;

import java.util.List;

/**
 * Cell location service proxy — wraps CellInfoSource with lazy
 * initialisation from the service container.
 */
public class CellProxy extends LazyProvider<CellInfoSource> implements CellInfoSource {

    /**
     * The singleton is built at class load without touching the registry; resolution waits until
     * the first forwarded call.
     */
    public static final CellProxy INSTANCE = new CellProxy();

    public static CellProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public CellInfoSource createDelegate() {
        return resolveDelegate();
    }

    /**
     * Gets the delegate from the service container.
     */
    public CellInfoSource resolveDelegate() {
        // Runs inside LazyProvider's double-checked lock, so concurrent first calls share one
        // resolution.
        return ServiceRegistry.getComponents().getCell();
    }

    @Override
    public boolean isAvailable() {
        return getDelegate().isAvailable();
    }

    @Override
    public int getCellCount() {
        return getDelegate().getCellCount();
    }

    @Override
    public int getCellType() {
        return getDelegate().getCellType();
    }

    @Override
    public int getSignalLevel() {
        return getDelegate().getSignalLevel();
    }

    @Override
    public List<AmapCell> getCells() {
        return getDelegate().getCells();
    }

    @Override
    public String getOperator() {
        return getDelegate().getOperator();
    }

    @Override
    public boolean startCollect(CellRequest request, AlgoContext settings) {
        // Start and stop are passed straight through; the proxy keeps no record of which requests
        // are collecting.
        return getDelegate().startCollect(request, settings);
    }

    @Override
    public boolean stopCollect(CellRequest request) {
        return getDelegate().stopCollect(request);
    }
}
