package app.data.repository

import app.net.ApiServices

class DataManagerProvider(private val dataManager: ApiServices = ApiServices.instance)
