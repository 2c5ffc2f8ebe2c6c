package app.data.di

interface Dependencies
