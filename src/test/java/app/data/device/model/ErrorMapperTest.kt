/*
 * Checks how ErrorMapper turns the body of an HTTP 400 error into domain errors.
 */
package app.data.device.model

import app.domain.error.EmptyResultError
import app.domain.error.MessageError
import app.domain.error.UrlError
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ErrorMapperTest {

    /**
     * Each body is wrapped as a text/plain 400 response inside a Retrofit HttpException, which is
     * the input mapError receives.
     */
    private fun map(body: String) = ErrorMapper(Gson()).mapError(
        HttpException(Response.error<Any>(400, ResponseBody.create(MediaType.get("text/plain"), body))))

    @Test
    fun errorBodiesBecomeTheirEvents() {
        // A plain-text body with quotes and a line break is kept whole as the message.
        assertEquals("Bad \"query\"\nagain", (map("Bad \"query\"\nagain") as MessageError).message)
        // A login_required failure maps to the single EmptyResultError object, hence assertSame.
        assertSame(EmptyResultError, map("{\"message\":\"login_required\",\"status\":\"fail\"}"))
        // A challenge body yields the url nested in its challenge object.
        val challenge = map("{\"message\":\"challenge_required\",\"challenge\":{\"url\":\"https://host/c/\"}}") as UrlError
        assertEquals("https://host/c/", challenge.url)
        // An HTML page maps to a fixed server-error message instead of its own text.
        assertEquals("Server side error.\nWe're working on it and we'll get it fixed as soon as we can.",
            (map("<!DOCTYPE html><p>down</p>") as MessageError).message)
    }
}
