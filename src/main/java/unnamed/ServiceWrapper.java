/*
 * Holds a final ServiceSource reference and implements twelve injector interfaces, so one object
 * can be passed as any of them.
 */
package unnamed;

public final class ServiceWrapper implements ActivityInjector, FragmentInjector, ServiceInjector, ViewInjector,
        ReceiverInjector, WorkerInjector, ViewModelInjector, DialogInjector, WidgetInjector, ProviderInjector,
        ApplicationInjector, ComponentInjector
{
    public final ServiceSource source;
    
    public ServiceWrapper(final ServiceSource source) {
        this.source = source;
    }
}
