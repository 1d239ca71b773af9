package app.core;

import java.io.IOException;

/**
 * Record holding a responsible mailbox and an error mailbox.
 */
public class ResponsibleErrorAddresses extends H50
{
    private tT responsibleAddress;
    private tT errorAddress;

    public ResponsibleErrorAddresses()
    {
    }

    @Override
    public void H(final Hi dns)
    {
        responsibleAddress = new tT(dns);
        errorAddress = new tT(dns);
    }

    @Override
    public void E(final Fl0 wire, final tT name) throws IOException
    {
        responsibleAddress = wire.d0(name);
        errorAddress = wire.d0(name);
    }

    /**
     * Returns the error address field
     */
    public tT getErrorAddress()
    {
        return errorAddress;
    }

    /**
     * Returns the responsible address field
     */
    public tT getResponsibleAddress()
    {
        return responsibleAddress;
    }

    @Override
    public String I()
    {
        final StringBuilder sb = new StringBuilder();

        sb.append(responsibleAddress).append(" ");
        sb.append(errorAddress);

        return sb.toString();
    }

    @Override
    public void J(final Li out, final ig content, final boolean compress)
    {
        responsibleAddress.B(out, null, compress);
        errorAddress.B(out, null, compress);
    }

    public ResponsibleErrorAddresses(final tT name, final int dClass, final long ttl, final tT responsible, final tT error)
    {
        super(name, 14, dClass, ttl);

        // Each value passes through H50.e together with its field name.
        responsibleAddress = H50.e("responsibleAddress", responsible);
        errorAddress = H50.e("errorAddress", error);
    }
}
