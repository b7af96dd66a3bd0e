package cz.obrirel.emailclient.repository

/**
 * The mail data the screens and sync use: label names translated on the app side, the rest from
 * the native engine.
 */
interface IEmailRepository : IBaseEmailRepository, INativeEmailRepository
