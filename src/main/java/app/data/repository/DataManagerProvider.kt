package app.data.repository

import app.net.ApiServices

class DataManagerProvider(val dataManager: ApiServices = ApiServices.getInstance())
