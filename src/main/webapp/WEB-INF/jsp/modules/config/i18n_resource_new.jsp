<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New i18n resource</title></head><body>
<h1>New i18n resource</h1>
<form method="post" action="/app/config/i18nresource/new.do">
	<label>Id <input name="id"></label>
	<label>Label <input name="label"></label>
	<label>Code <input name="code"></label>
	<label>Language <input name="lang"></label>
	<label>Scope <input name="scope"></label>
	<button type="submit">Add</button>
</form>
<p><a href="/app/config/i18nresource">I18n resources</a></p>
</body></html>
