package auth.session

import android.app.Application
import android.content.Context
import android.net.Uri
import app.helpers.AppHelpers
import authstore.AuthTokenStore
import cd.u_2
import nc.t_2
import ob.v_2
import ob.w_2
import sticker.source.StickerFileLoader
import sticker.source.StickerPackSource
import java.io.File
import java.util.Collections

class ExoMediaSourceFactory(
    application: Application,
    private val headerManager: StickerPackSource,
    private val authTokenStore: AuthTokenStore,

    ) : StickerFileLoader {

    val context: Context = application

    override fun download(url: String, includeAuthHeader: Boolean): t_2 {

        // The header set persists between calls, so each download must either set or clear
        // Authorization. Otherwise a token from an earlier call would go out with a later request
        // that asked for none.
        if (includeAuthHeader) {
            val token = authTokenStore.getToken()
            headerManager.setPackId(AppHelpers.authorizationValue(token?.token))
        } else {
            headerManager.reload()
        }

        val uri = Uri.parse(url)
        return t_2.b_2(headerManager.getPackSource())
            .a(
                v_2(
                    uri.toString(),
                    v_2.b_2(0L, Long.MIN_VALUE, false, false, false),
                    v_2.d_2(uri, null, null, Collections.emptyList(), null, Collections.emptyList(), null, null),
                    w_2()
                )
            )
    }

    /**
     * Local files are read through u_2.a_2() with no auth header involved.
     */
    override fun fromFile(file: File): t_2 {

        val uri = Uri.fromFile(file)
        return t_2.b_2(u_2.a_2())
            .a(
                v_2(
                    uri.toString(),
                    v_2.b_2(0L, Long.MIN_VALUE, false, false, false),
                    v_2.d_2(uri, null, null, Collections.emptyList(), null, Collections.emptyList(), null, null),
                    w_2()
                )
            )
    }

    /**
     * Other URIs are read through AuthDataSourceFactory, which is built from this factory.
     */
    override fun fromUri(uri: Uri): t_2 {
        return t_2.b_2(AuthDataSourceFactory(this))
            .a(
                v_2(
                    uri.toString(),
                    v_2.b_2(0L, Long.MIN_VALUE, false, false, false),
                    v_2.d_2(uri, null, null, Collections.emptyList(), null, Collections.emptyList(), null, null),
                    w_2()
                )
            )
    }
}
