/*
 * Builds simple username/password authentication. The base class holds the two optional fields,
 * and SimpleAuthBuilder validates each setter's input. build then wraps the fields in an
 * MqttSimpleAuth and returns whatever the factory given at construction makes of it. At least one
 * of the two fields must be set before build is called.
 */
package mqtt.auth;

import authspec.AuthBuilder;

import connect.MqttAuthFactory;

import datatypes.PacketCallbacks;

import java.nio.ByteBuffer;

import results.ResultFactory;

import util.MqttUtils;

import validation.Preconditions;

public abstract class MqttAuthBuilder<B extends MqttAuthBuilder<B>>
{
    public PacketCallbacks username;
    public ByteBuffer password;

    public static final class SimpleAuthBuilder<P>
            extends MqttAuthBuilder<SimpleAuthBuilder<P>>
            implements AuthBuilder<P>
    {
        public final ResultFactory<? super MqttSimpleAuth, P> factory;

        public SimpleAuthBuilder(MqttAuthFactory factory)
        {
            this.factory = factory;
        }

        /**
         * The username is checked for null, then length, then well-formedness, and it replaces any
         * earlier value only if all three checks pass.
         */
        public final SimpleAuthBuilder setUserName(String username)
        {
            Preconditions.requireNotNull(username, "Username");
            PacketCallbacks.checkLength(username, "Username");
            PacketCallbacks.checkWellFormed(username, "Username");
            this.username = new PacketCallbacks(username);
            return this;
        }

        @Override
        public final P build()
        {
            final ResultFactory<? super MqttSimpleAuth, P> factory = this.factory;
            final PacketCallbacks username = this.username;
            // Either field alone is enough, and build fails only when both are missing.
            if (username == null && password == null)
                throw new IllegalStateException("Either user name or password must be given.");
            else
                return factory.apply(new MqttSimpleAuth(username, password));
        }

        @Override
        public final SimpleAuthBuilder setPassword(byte[] bytes)
        {
            Preconditions.requireNotNull(bytes, "Password");
            password = MqttUtils.toByteBuffer("Password", bytes);
            return this;
        }
    }
}
