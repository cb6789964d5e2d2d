/*
 * Holds a single-tree private key as two parameter types plus a public seed and a secret seed, and
 * converts it to and from bytes. parse and toBytes share one layout: hash type int, layer type
 * int, 16 public-seed bytes, then getNodeLength() secret bytes. equals and hashCode cover all four
 * fields and compare the seeds by content.
 */
package app.crypto.xmss;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import common.ByteArrays;
import io.Streams;

public class XmssPrivateKey
        extends AbstractKey
{
    private final HashParams params;
    private final byte[] publicSeed;
    private final byte[] secretSeed;
    private final XmssParams layerParams;

    /**
     * The arguments come in the order secretSeed then publicSeed, the reverse of the byte layout;
     * parse passes them in this order.
     */
    public XmssPrivateKey(HashParams params, XmssParams layerParams, byte[] secretSeed, byte[] publicSeed)
    {
        super(false);
        this.params = params;
        this.layerParams = layerParams;
        this.publicSeed = ByteArrays.copy(publicSeed);
        this.secretSeed = ByteArrays.copy(secretSeed);

    }

    public static XmssPrivateKey parse(Object in)
            throws IOException
    {
        // Dispatch follows XmssMtPrivateKey.parse. A key is returned unchanged, and a byte array
        // is wrapped in a stream that is closed in finally. Any other InputStream is read fully
        // and parsed again. Any other input, null included, throws IllegalArgumentException.
        if (in instanceof XmssPrivateKey)
        {
            return (XmssPrivateKey)in;
        }
        else if (in instanceof DataInputStream)
        {
            DataInputStream dIn = (DataInputStream)in;
            HashParams params = HashParams.fromType(dIn.readInt());

            XmssParams lParam = XmssParams.fromType(dIn.readInt());

            // The public seed is always 16 bytes whatever params says, while the secret length
            // follows params.getNodeLength().
            byte[] publicKey = new byte[16];
            dIn.readFully(publicKey);
            byte[] secret = new byte[params.getNodeLength()];
            dIn.readFully(secret);

            return new XmssPrivateKey(params, lParam, secret, publicKey);
        }
        else if (in instanceof byte[])
        {
            DataInputStream dIn = null;
            try
            {
                dIn = new DataInputStream(new ByteArrayInputStream((byte[])in));
                return parse(dIn);
            }
            finally
            {
                if (dIn != null)
                {
                    dIn.close();
                }
            }
        }
        else if (in instanceof InputStream)
        {
            return parse(Streams.readAll((InputStream)in));
        }
        throw new IllegalArgumentException("cannot parse " + in);

    }

    byte[] toBytes()
    {
        return ByteBuilder.create().appendInt(params.getType()).appendInt(layerParams.getType()).appendBytes(publicSeed).appendBytes(secretSeed).build();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        XmssPrivateKey that = (XmssPrivateKey)o;

        // params and layerParams are compared by calling their equals directly, so both must be
        // non-null in this key.
        if (!params.equals(that.params))
        {
            return false;
        }
        if (!layerParams.equals(that.layerParams))
        {
            return false;
        }
        if (!ByteArrays.areEqual(publicSeed, that.publicSeed))
        {
            return false;
        }
        return ByteArrays.areEqual(secretSeed, that.secretSeed);

    }

    @Override
    public byte[] getEncoded()
            throws IOException
    {
        return toBytes();
    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields as equals, so equal keys get equal hashes.
        int result = params.hashCode();
        result = 31 * result + layerParams.hashCode();
        result = 31 * result + ByteArrays.hash(publicSeed);
        result = 31 * result + ByteArrays.hash(secretSeed);
        return result;
    }
}
