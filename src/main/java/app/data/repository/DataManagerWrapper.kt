/*
 * Holds an ApiServices instance, by default the one ApiServices.getInstance() returns.
 */
package app.data.repository

import app.net.ApiServices

class DataManagerWrapper(val dataManager: ApiServices = ApiServices.getInstance())
