package yads;

/**
 * SSL error validator taken by YandexWebViewClient; io3 implements it.
 */
public interface go3 {
}
