/*
 * Asks InstallationId for the id with AppInitializer.installContext and logs it, so that context
 * must be set first.
 */
package install;

import logging.Logger;
import util.InstallationId;

/** Makes sure the installation id exists before the first screens ask for it. */
public final class InitTask implements Runnable {
    @Override
    public final void run() {
        Logger.d("installationId", InstallationId.id(AppInitializer.installContext));
    }
}
