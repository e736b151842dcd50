package br.projeto.controller.annotatios;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation para uso do gerador de CSV.
 * Deve ser utilizado nos métodos getters da classe a ser gerado CSV.
 * 
 * @name: name CSVElement: Defini nome para cada campo do CSV.
 * 
 * @see: CSVElement: Transforma automaticamente o nome do getter get[nomeAtributo]
 *       em coluna do CSV, em letras minúsculas.
 *       Exemplo: get(NomeAtributo) -> nomeatributo
 * 
 *       CSVElement(name="Nome Definido"): Define o nome que vai aparecer como
 *       coluna no CSV
 *       do campo.
 *       Exemplo: -> Nome Definido
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CSVElement {

	/**
	 * An empty name means the column is the getter name lower-cased without "get", e.g.
	 * getNomeAtributo gives nomeatributo.
	 */
	String name() default "";

}
