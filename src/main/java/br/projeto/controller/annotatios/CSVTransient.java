package br.projeto.controller.annotatios;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation para uso do gerador de CSV.
 * Deve ser utilizado nos métodos getters da classe a ser gerado CSV.
 * Anotation para fazer que o atributo seja ignorado na geração do CSV.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CSVTransient {

}
