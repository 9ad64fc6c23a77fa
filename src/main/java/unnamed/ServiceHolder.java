/*
 * Holds an AppService, passed in or fetched from the service locator; the int argument is unused.
 */
package unnamed;

public final class ServiceHolder {
    public final AppService service;

    public ServiceHolder(AppService service) {
        this.service = service;
    }

    public ServiceHolder(int i) {
        this((AppService) ServiceLocator.instance.get(AppService.class));
    }
}
