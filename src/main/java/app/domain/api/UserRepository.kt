/*
 * Empty repository contract, so implementations have nothing to provide.
 */
package app.domain.api

interface UserRepository {

}
