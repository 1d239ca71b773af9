/*
 * Each createLoader call returns a new SerializerLoader built from 2 and the FileSerializer given
 * to the constructor.
 */
package app.core;

public final class ServiceFactory implements LoaderFactory {

    public final FileSerializer service;

    public ServiceFactory(FileSerializer service) {
        this.service = service;
    }

    @Override
    public final ItemLoader createLoader(ItemDao itemDao) {
        return new SerializerLoader(2, this.service);
    }

}
